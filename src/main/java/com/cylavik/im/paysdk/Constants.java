/*
 * Shared integer flags for yes/no fields: 1 means yes, 0 no.
 */
package com.cylavik.im.paysdk;

public interface Constants {
    int YES = 1;
    int NO = 0;
}
