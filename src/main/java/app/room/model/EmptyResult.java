/*
 * Has no fields; it stands for a result that carries no data.
 */
package app.room.model;

public class EmptyResult {

}
