// Stand-in for the X5 web engine (not the real engine): an SSL error; the code only passes it on.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
