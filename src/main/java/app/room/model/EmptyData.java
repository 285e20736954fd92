/*
 * Declares no fields or methods, so an instance holds no data.
 */
package app.room.model;

public class EmptyData {

}
