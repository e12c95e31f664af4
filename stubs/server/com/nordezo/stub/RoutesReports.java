// Stand-in server's endpoints for report lists, details and pages.
package com.nordezo.stub;

class RoutesReports {

    static void install(StubServer s) {
    }
}
