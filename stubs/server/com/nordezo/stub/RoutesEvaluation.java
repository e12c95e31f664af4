// Stand-in server's endpoints for the evaluation (report commit) and floor-plan library.
package com.nordezo.stub;

class RoutesEvaluation {

    static void install(StubServer s) {
    }
}
