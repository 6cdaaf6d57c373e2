package core;

/** The base of the pay service's server replies; each reply adds its own data fields. */
public class BaseResponse {
}
