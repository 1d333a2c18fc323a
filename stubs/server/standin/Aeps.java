/* Stand-in server (see StandIn): AEPS wallet, history, ledger, payout, BC registration. */
package standin;

class Aeps {

    static void register(StandIn s) {
    }
}
