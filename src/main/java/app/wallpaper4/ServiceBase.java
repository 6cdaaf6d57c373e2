/*
 * Concrete subclass of ServiceCallBackStub that adds no members of its own.
 */
package app.wallpaper4;

import app.wallpaper.box.ServiceCallBackStub;

public final class ServiceBase extends ServiceCallBackStub {}
