/* Stand-in server (see StandIn): child users. */
package standin;

class Children {

    static void register(StandIn s) {
    }
}
