/*
 * Empty type with no fields or methods, so it carries no data.
 */
package ir.allanex.telegram.retrofit.model;

public class NotificationResults {
}
