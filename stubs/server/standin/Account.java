/* Stand-in server (see StandIn): start, login, joining, password reset, guest mode. */
package standin;

class Account {

    static void register(StandIn s) {
    }
}
