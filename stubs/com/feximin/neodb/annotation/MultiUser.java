// Stand-in for the neodb local store (outside code no registry serves): marks an entity whose rows are kept apart per user (DBQuery.my() and insertMy).
package com.feximin.neodb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MultiUser {
}
