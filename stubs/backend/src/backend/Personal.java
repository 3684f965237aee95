/*
 * Part of the backend stand-in (see Backend.java): the personal center, performance and wages, the version check.
 */
package backend;

class Personal {

    static void register(Backend b) {
    }
}
