// Stand-in for Fast Android Networking's request error (the library is not served here).
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
