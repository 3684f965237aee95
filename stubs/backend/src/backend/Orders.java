/*
 * Part of the backend stand-in (see Backend.java): products and services, the order form, member cards, coupons, labels, stock checks and order creation.
 */
package backend;

class Orders {

    static void register(Backend b) {
    }
}
