/*
 * Stand-in for the Zoom SDK (proprietary, not served): no video meeting is held. Initialize, login, join and
 * start report their results through the listeners; the meeting screen is the app's own MeetingActivity.
 */
package us.zoom;

/** The SDK's constants; the app names none of them. */
public interface Constants {
}
