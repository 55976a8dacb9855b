/*
 * Callback contract that receives a CategoryEditHost as its result.
 */
package app.auth2;

import common.CategoryEditHost;

public interface AuthCallback {
    void onResult(CategoryEditHost host);
}
