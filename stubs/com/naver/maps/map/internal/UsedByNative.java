// Stand-in for the Naver Map SDK's UsedByNative (not served by any registry): marks members that native code reaches.
package com.naver.maps.map.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface UsedByNative {
}
