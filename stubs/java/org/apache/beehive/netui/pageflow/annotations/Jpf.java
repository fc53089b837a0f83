// Stand-in for the page-flow library's annotations of this name.
package org.apache.beehive.netui.pageflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface Jpf {
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  @interface Controller {
    MessageBundle[] messageBundles() default {};

    Forward[] forwards() default {};

    String strutsMerge() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target({})
  @interface MessageBundle {
    String bundlePath();

    String bundleName() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target({})
  @interface Forward {
    String name();

    String path() default "";

    boolean redirect() default false;
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.METHOD)
  @interface Action {
    Forward[] forwards() default {};

    String useFormBean() default "";
  }
}
