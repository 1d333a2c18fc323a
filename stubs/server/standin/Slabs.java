/* Stand-in server (see StandIn): slabs, margins, margin rates, profit report. */
package standin;

class Slabs {

    static void register(StandIn s) {
    }
}
