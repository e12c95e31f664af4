// Stand-in server's endpoints for my floor plans, uploads and the simulation (incl. the partner API).
package com.nordezo.stub;

class RoutesFloorPlans {

    static void install(StubServer s) {
    }
}
