/* Stand-in server (see StandIn): profile, KYC, bank account, password, PIN, mobile number. */
package standin;

class Profile {

    static void register(StandIn s) {
    }
}
