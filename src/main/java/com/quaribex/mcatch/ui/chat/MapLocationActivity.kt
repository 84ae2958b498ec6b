/*
 * Lets the user either pick a location to send, or view a received location, on an AMap map; the
 * lat and lng intent extras decide which. resLayoutId reads those extras first, and initView
 * branches on them. With both at 0.0 it shows the device location, reverse-geocodes the camera
 * centre after each move and, on Send, takes a screenshot of the map and returns its path, the
 * coordinates and the address. Otherwise it centres the map on the given point and adds a titled
 * marker. latitude, longitude and poi are shared by the setup, the geocode callback and the
 * screenshot callback.
 */
package com.quaribex.mcatch.ui.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.FileUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.widget.BottomActionBar

class MapLocationActivity : BaseActivity(), GeocodeSearch.OnGeocodeSearchListener {

    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    private var myLocationStyle: MyLocationStyle? = null
    private var mUiSettings: UiSettings? = null
    private var geocoderSearch: GeocodeSearch? = null
    /**
     * In view mode these hold the incoming point. In pick mode they start at 0.0 and are
     * overwritten by each successful reverse geocode, so they follow the last geocoded camera
     * centre rather than the device fix.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    private var infoWindow: View? = null
    private var poi: String? = null
    private var bitmapDescriptor: BitmapDescriptor? = null

    override fun initActivityComponent() {}

    /**
     * Both this check and the branch in initView test for exactly 0.0 at both coordinates, so a
     * real point at 0,0 is treated as pick mode. initView depends on this method having set the
     * fields first.
     */
    override fun resLayoutId(): Int {
        longitude = intent.getDoubleExtra("lng", 0.0)
        latitude = intent.getDoubleExtra("lat", 0.0)
        return if (latitude == 0.0 && longitude == 0.0) R.layout.activity_map_location else R.layout.activity_map_location1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mMapView is only assigned in initView, so the state is forwarded only if initView
        // already ran during super.onCreate; otherwise the safe call does nothing.
        mMapView?.onCreate(savedInstanceState)
    }

    override fun initView() {
        findViewById<BottomActionBar>(R.id.mBottomActionBar).setRightText("Send")
        findViewById<BottomActionBar>(R.id.mBottomActionBar).setBackgroundResource(R.color.white)

        mMapView = findViewById(R.id.mMapView)
        if (aMap == null) {
            aMap = mMapView?.map
        }
        aMap?.showIndoorMap(true)
        aMap?.setMapLanguage(AMap.ENGLISH)
        mUiSettings = aMap?.uiSettings
        mUiSettings?.apply {
            logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = true
            isGestureScaleByMapCenter = true
            isZoomControlsEnabled = false
            isCompassEnabled = false
        }

        // Zoom 15 is applied before the branch, and view mode keeps it because it then only moves
        // the camera centre.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))

        if (latitude == 0.0 && longitude == 0.0) {
            findViewById<BottomActionBar>(R.id.mBottomActionBar).setRightVisible(true)
            myLocationStyle = MyLocationStyle()
            myLocationStyle?.let {
                // Requests location updates every 2000 ms. The transparent stroke and fill hide
                // the accuracy circle around the custom icon.
                it.interval(2000)
                bitmapDescriptor = BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.coord))
                it.myLocationIcon(bitmapDescriptor)
                it.strokeColor(Color.TRANSPARENT)
                it.radiusFillColor(Color.TRANSPARENT)
            }
            aMap?.myLocationStyle = myLocationStyle
            aMap?.isMyLocationEnabled = true
            myLocationStyle?.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE)
            myLocationStyle?.showMyLocation(true)
            geocoderSearch = GeocodeSearch(this)
            geocoderSearch?.setOnGeocodeSearchListener(this)
            aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {

                override fun onCameraChange(cameraPosition: CameraPosition) {
                    val mapTarget = cameraPosition.target
                    val mapLatLonPoint = LatLonPoint(mapTarget.latitude, mapTarget.longitude)
                    // Each camera move starts a new asynchronous query for the new centre with
                    // radius 200; the results arrive in onRegeocodeSearched.
                    val query = RegeocodeQuery(mapLatLonPoint, 200f, GeocodeSearch.AMAP)
                    geocoderSearch?.getFromLocationAsyn(query)
                }

                override fun onCameraChangeFinish(position: CameraPosition) {}
            })
            // Send only starts the screenshot; the result is returned later, from clipMap's
            // callback.
            findViewById<BottomActionBar>(R.id.mBottomActionBar).onRightTextViewClickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    clipMap()
                }
            }
        } else {
            findViewById<BottomActionBar>(R.id.mBottomActionBar).setRightVisible(false)
            // The poi extra becomes both the marker title and the info window text.
            poi = intent.getStringExtra("poi")
            aMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude ?: 0.0, longitude ?: 0.0)))
            val markerOption = MarkerOptions()
            markerOption.position(LatLng(latitude ?: 0.0, longitude ?: 0.0))
            markerOption.title(poi)
            markerOption.draggable(false)
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_map_pointer)))
            val marker: Marker? = aMap?.addMarker(markerOption)
            aMap?.setInfoWindowAdapter(object : AMap.ImageInfoWindowAdapter {

                // A single inflated view is cached in infoWindow and rendered again each time the
                // window is requested.
                override fun getInfoWindow(marker: Marker): View {
                    if (infoWindow == null) {
                        infoWindow = LayoutInflater.from(this@MapLocationActivity).inflate(R.layout.custom_info_window, null)
                    }
                    render(marker, infoWindow!!)
                    return infoWindow!!
                }

                override fun getInfoContents(marker: Marker?): View? {
                    return null
                }

                override fun getInfoWindowUpdateTime(): Long {
                    return 0L
                }
            })

            // Opens the info window at once, so the place name shows without a tap.
            marker?.showInfoWindow()
        }
    }

    private fun render(marker: Marker, infoWindow: View) {
        // The root of custom_info_window must be a TextView, or this cast throws.
        val title: TextView = infoWindow as TextView
        title.text = poi

        val infoWindowAnimation = AnimationUtils.loadAnimation(this,
                R.anim.pop_center_scale_in)
        infoWindow.startAnimation(infoWindowAnimation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView lifecycle calls here and below are forwarded after the matching superclass
        // call.
        mMapView?.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    private fun clipMap() {
        aMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {

            override fun onMapScreenShot(bitmap: Bitmap?) {}

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                // The bitmap is written out through FileUtils.getFile. The caller receives its
                // absolute path as mapPath, together with the last geocoded coordinates and the
                // address label as poi. If no geocode has succeeded yet, the coordinates are still
                // 0.0.
                val fModel = FileUtils.getFile(bitmap, this@MapLocationActivity)
                val path = fModel.absolutePath
                val address = findViewById<TextView>(R.id.mAddressTv).text.toString().trim()
                val resultIntent = Intent()
                resultIntent.putExtra("mapPath", path)
                resultIntent.putExtra("latitude", latitude)
                resultIntent.putExtra("longitude", longitude)
                resultIntent.putExtra("poi", address)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        })
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Failed or empty results are ignored, which leaves the previous coordinates and address
        // in place.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.regeocodeAddress == null) return
        // The coordinates are taken from the query point that was sent, which is the camera
        // centre, not from the resolved address.
        val laLng = result.regeocodeQuery.point
        latitude = laLng.latitude
        longitude = laLng.longitude
        findViewById<TextView>(R.id.mAddressTv).text = result.regeocodeAddress.formatAddress
    }

    /**
     * Forward geocoding is never requested, so this callback stays empty.
     */
    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {}
}
