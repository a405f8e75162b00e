/*
 * Placeholder type with no state; instances compare by reference only.
 */
package app.map.event;

public class VoiceCommandResult {
}
