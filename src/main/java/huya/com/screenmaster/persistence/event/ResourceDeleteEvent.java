/*
 * Empty payload that VideoResourceDao posts after deleting a resource by id.
 */
package huya.com.screenmaster.persistence.event;

public class ResourceDeleteEvent {
}
