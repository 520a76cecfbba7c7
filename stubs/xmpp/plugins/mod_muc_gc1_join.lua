-- The app joins rooms the old groupchat-1.0 way: a bare available presence to room@service/nick,
-- without <x xmlns='http://jabber.org/protocol/muc'/>. Prosody 0.11+ answers that with
-- item-not-found. Add the <x/> when the sender is not in the room yet, so it counts as a join
-- (and creates the room if needed). Loaded on the MUC component.
local jid_bare = require "util.jid".bare;
local muc = module:depends("muc");
local xmlns_muc = "http://jabber.org/protocol/muc";

module:hook("presence/full", function(event)
	local stanza = event.stanza;
	if stanza.attr.type ~= nil or stanza:get_child("x", xmlns_muc) then return; end
	local room = muc.get_room_from_jid(jid_bare(stanza.attr.to));
	if room and room:get_occupant_by_real_jid(stanza.attr.from) then return; end
	stanza:tag("x", { xmlns = xmlns_muc }):up();
end, 10);
