/* Stand-in server (see StandIn): mobile, DTH and FASTag recharges, plans, offers, DTH connection. */
package standin;

class Recharge {

    static void register(StandIn s) {
    }
}
