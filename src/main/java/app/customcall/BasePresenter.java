/*
 * Base contract for presenters: a destroy hook plus a generic call-by-name entry point.
 */
package app.customcall;

public interface BasePresenter {
    void destroy();

    <S, T> T callCustomMethod(String methodName, S... params);
}
