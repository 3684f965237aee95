/*
 * Part of the backend stand-in (see Backend.java): appointments, maintenance reminders, records and advice, and stock.
 */
package backend;

class Reminders {

    static void register(Backend b) {
    }
}
