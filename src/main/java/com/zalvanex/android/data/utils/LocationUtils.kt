/*
 * Turns the device's last known position into an Address. fetchAddress reads the fused provider,
 * reverseGeocode sends "lat,lng" to the geocoding call, and parseAddress fills the fields from the
 * returned components. Callers get onStart before the request and onEnd once it returns, then
 * either onAddressFetched or onError.
 */
package com.zalvanex.android.data.utils

import android.app.Activity
import com.google.android.gms.location.LocationServices
import com.zalvanex.android.domain.local.location.Address
import com.zalvanex.android.domain.remote.response.geoCoding.Result
import app.network.calls.ApiCalls

fun fetchAddress(activity: Activity, onStart: () -> Unit,onEnd: () -> Unit, onAddressFetched: (address: Address) -> Unit, onError: () -> Unit){
    LocationServices.getFusedLocationProviderClient(activity).lastLocation.addOnSuccessListener { location ->
        if(location == null){
            onError.invoke()
        }else{
            reverseGeocode(location.latitude ,location.longitude ,onStart,onEnd,onAddressFetched,onError)
        }
    }

}
fun reverseGeocode(latitude :Double ,longitude :Double ,onStart: () -> Unit,onEnd: () -> Unit, onAddressFetched: (address: Address) -> Unit, onError: () -> Unit){
    onStart.invoke()
    ApiCalls
        .geocodeAddress("$latitude,$longitude", { geoCodingRsm ->
            onEnd.invoke()
            // Any status other than "OK", such as one for zero results, is reported as an error
            // after onEnd has run.
            if (geoCodingRsm.status == "OK"){
                var address = getAddress(geoCodingRsm.results, latitude ,longitude)
                onAddressFetched.invoke(address)
            }else{
                onError.invoke()
            }
        }, {
            onEnd.invoke()
            onError.invoke()
        })
}
fun getAddress(results: List<Result>, latitude :Double ,longitude :Double) : Address {
    return parseAddress(results ,latitude ,longitude)
}


private fun parseAddress(results: List<Result>, latitude :Double ,longitude :Double) : Address {
    val address = Address(latitude, longitude)
    var area = ""
    var city = ""
    var route = ""
    var country = ""
    var governorate = ""
    var index = 0

    // Reads at most the first two results, index 0 and 1, and an empty list leaves an Address
    // holding only the coordinates.
    while (index <= 1 && results.isNotEmpty() && index <= (results.size - 1)) {
        val res = results[index].addressComponents
        for (i in res.indices) {
            // Each component is sorted by its first type only, and the first value found for a
            // field is kept, so result 0 wins over result 1.
            when(res[i].types[0]){
                "country" -> {
                    if (country.isEmpty()) {
                        country = res[i].longName
                        address.country = country
                    }
                }
                "administrative_area_level_1" -> {
                    if (governorate.isEmpty()) {
                        governorate = res[i].longName
                        address.governorate = governorate
                    }
                }
                "locality","political" -> {
                    if (city.isEmpty()) {
                        city = res[i].longName
                        address.city = city
                    } else if (city == "Kuwait City" && governorate != "Al Asimah Governate") {
                        city = res[i].longName
                        address.city = city
                    }
                }
                "neighborhood" -> {
                    if (area.isEmpty()) {
                        area = res[i].longName
                        address.block = area
                    }
                }
                "route" -> {
                    if (route.isEmpty()) {
                        route = res[i].longName
                        address.street = route
                    }
                }
            }
        }
        index += 1
    }
    return address
}
