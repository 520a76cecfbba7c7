/*
 * Carries a single radar id, set in the constructor and read through getRadarId.
 */
package com.renvoria.friendly.models.events;

public class RadarEvent {
	String radarId;
	public RadarEvent(String radarId){
		this.radarId = radarId;
	}
	public String getRadarId(){
		return radarId;
	}
}
