/*
 * Part of the backend stand-in (see Backend.java): order details and states, my orders, dispatch, car wash settlement and quotations.
 */
package backend;

class OrderViews {

    static void register(Backend b) {
    }
}
