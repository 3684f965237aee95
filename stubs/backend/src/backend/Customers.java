/*
 * Part of the backend stand-in (see Backend.java): customers and cars, the car catalogue, labels, insurers, VIN and the recognition services.
 */
package backend;

class Customers {

    static void register(Backend b) {
    }
}
