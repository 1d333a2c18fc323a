/* Stand-in server (see StandIn): electricity, gas, water, insurance and loan bills. */
package standin;

class Bills {

    static void register(StandIn s) {
    }
}
