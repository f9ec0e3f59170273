// Stand-in for the Getui push SDK's GTCmdMessage, which can't be had: the type of command
// results handed to GTIntentService.onReceiveCommandResult; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
