/*
 * Part of the backend stand-in (see Backend.java): check orders, check models, stations, technicians, exterior inspections, statistics, tools and teaching.
 */
package backend;

class Checks {

    static void register(Backend b) {
    }
}
