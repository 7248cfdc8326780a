/*
 * Empty Serializable type held by Order; it carries no state.
 */
package app.shop;

import java.io.Serializable;

public class ServiceStaff implements Serializable{
}
