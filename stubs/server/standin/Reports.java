/* Stand-in server (see StandIn): transaction history, disputes, reports, fund requests. */
package standin;

class Reports {

    static void register(StandIn s) {
    }
}
