/*
 * Gson-mapped data holder for a named group with traffic-light, toll, length and icon fields and a
 * list of steps, where each step carries a road name, distance, icon type and a list of coordinate
 * points.
 */
package com.braleno.taxipassenger.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverTrajectory {

    /**
     * Returns the live list, which is null when the JSON has no steps key; numeric fields are
     * boxed so missing numbers stay null too.
     */
    public List<StepsDTO> getSteps() {
        return steps;
    }

    @SerializedName("groupName")
    public String groupName;
    @SerializedName("groupTrafficLights")
    public Integer groupTrafficLights;
    @SerializedName("groupToll")
    public Integer groupToll;
    @SerializedName("groupLen")
    public Integer groupLen;
    @SerializedName("groupIconType")
    public Integer groupIconType;
    @SerializedName("steps")
    public List<StepsDTO> steps;

    public static class StepsDTO {

        public List<CoordsDTO> getCoords() {
            return coords;
        }

        @SerializedName("stepRoadName")
        public String stepRoadName;
        @SerializedName("stepDistance")
        public Integer stepDistance;
        @SerializedName("stepIconType")
        public Integer stepIconType;
        @SerializedName("coords")
        public List<CoordsDTO> coords;

        /**
         * Each point is a pair of boxed doubles, null when its key is missing, so callers that
         * unbox them must check first.
         */
        public static class CoordsDTO {
            @SerializedName("longitude")
            public Double longitude;
            @SerializedName("latitude")
            public Double latitude;

            public Double getLatitude() {
                return latitude;
            }

            public Double getLongitude() {
                return longitude;
            }
        }
    }
}
