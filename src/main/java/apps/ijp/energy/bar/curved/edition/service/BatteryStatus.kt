package apps.ijp.energy.bar.curved.edition.service

//encapsulates battery status
enum class BatteryStatus {
    CHARGING, DISCHARGING, NOT_CHARGING, FULL, UNKNOWN
}
