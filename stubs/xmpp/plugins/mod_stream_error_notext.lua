-- Smack 3.2.1 reads the name of the LAST child of <stream:error> as the error code, so prosody's
-- <conflict/><text>Replaced by new connection</text> reaches the app as "stream:error (text)".
-- Send the condition alone: the app then sees "stream:error (conflict)", and Smack's
-- ReconnectionManager stops instead of kicking the new session back.
module:hook("pre-session-close", function(event)
	local reason = event.reason;
	if type(reason) == "table" and reason.condition and not reason.extra then
		event.reason = reason.condition;
	end
end);
