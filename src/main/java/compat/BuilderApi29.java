package compat;

/** Builder used on API 29: no platform ContentInfo there, so the plain builder. */
public class BuilderApi29 extends BuilderBase {
}
