/*
 * Defines the string values for the create, update and delete registration actions, plus an
 * annotation kept only in source for marking where those values belong.
 */
package it.galnolix.android.lib.base.model.registrators;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrescriptionsRegistrationTypes {
   public static final String CREATE_NEW = "Create New";
   public static final String UPDATE = "Update";
   public static final String DELETE = "Delete";
   
   @Retention(RetentionPolicy.SOURCE)
   public @interface PrescriptionsRegistrationTypesDef {
   }

}
