// Stand-in server's endpoints for the home screen (speed test URL, speed reports, version check, pages).
package com.nordezo.stub;

class RoutesHome {

    static void install(StubServer s) {
    }
}
