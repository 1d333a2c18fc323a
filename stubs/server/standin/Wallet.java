/* Stand-in server (see StandIn): balance, activation charge, add money, notifications, fund transfer. */
package standin;

class Wallet {

    static void register(StandIn s) {
    }
}
