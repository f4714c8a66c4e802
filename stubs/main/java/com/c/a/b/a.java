// Stand-in for the IR SDK (no registry serves it): the product info that the SDK is set up with.
package com.c.a.b;

/**
 * The product that uses the SDK, named by the app.
 */
public class a {

    private final String name;

    public a(String name) {
        this.name = name;
    }
}
