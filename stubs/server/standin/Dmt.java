/* Stand-in server (see StandIn): PAN agent and coupons, money transfer to bank accounts. */
package standin;

class Dmt {

    static void register(StandIn s) {
    }
}
