/*
 * Holds cosine constants that implementing classes, such as FDCT, use as inherited names.
 */
package com.weldano.lib.func.img;

public interface DCT {
    double  C1=0.980785280, C2=0.923879532, C3=0.831469612, C4=0.707106781, C5=0.555570233, C6=0.382683432, C7=0.195090322;//cos(i*PI/16)
}
