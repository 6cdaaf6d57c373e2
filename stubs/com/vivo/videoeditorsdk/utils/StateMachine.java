// Stands in for the video editor SDK's StateMachine: a state that enters with parameters, exits,
// and changes to another state.
package com.vivo.videoeditorsdk.utils;

public abstract class StateMachine {

    /** The parameters a state enters with. */
    public static class StateParam {
        public int param1;
        public int param2;
        public Object object;

        public StateParam(int param1, int param2, Object object) {
            this.param1 = param1;
            this.param2 = param2;
            this.object = object;
        }
    }

    public abstract void changeToState(StateMachine state, int param1, int param2, Object object);

    public void changeToState(StateMachine state) {
        changeToState(state, 0, 0, null);
    }

    public abstract void enterState(StateParam stateParam);

    public abstract void exitState();
}
