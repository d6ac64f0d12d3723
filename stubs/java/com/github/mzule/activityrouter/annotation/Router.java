// Stand-in for ActivityRouter's @Router annotation: the route paths of an activity and its int extras.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only value and intParams here, while ActivityRouter's annotation has more elements.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] intParams() default {};
}
