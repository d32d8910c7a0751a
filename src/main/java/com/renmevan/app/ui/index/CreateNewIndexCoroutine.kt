package com.renmevan.app.ui.index

import android.content.Intent
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.sync.SyncManager

/**
 * Builds a new index from a preset name, seeds it with sample rows and a remark, saves it, then
 * opens it in the editor.
 */
internal class CreateNewIndexCoroutine(
    private val preset: String,
    private val activity: IndexListActivity,
    private val title: String,
    private val columns: List<String>,
    private val location: String,
    private val category: String
) {
    /**
     * Any preset string is accepted: one not matched below is still saved, with three generic
     * sample rows and empty remarks.
     */
    suspend fun createIndex() {
        // Each preset branch assigns this as a side effect. The fallback branch never does, so
        // remarks stays an empty string there.
        var initialRemarks = ""
        // Preset keys are matched exactly and case-sensitively. Row width is never checked against
        // the columns passed in, so the two can differ.
        val sampleRows = when (preset) {
            "MULTI_TIER_RACK" -> {
                initialRemarks = "Multi-Tier Machine Spares & Hardware Specification Sheet"
                // Each row is rack label, position within that rack, item, and specification. The
                // position restarts at 1 for every rack.
                listOf(
                    // Rack 1
                    listOf("RACK 1", "1", "Proximity Sensor PNP NO", "M12 Flush 24VDC 4mm range"),
                    listOf("RACK 1", "2", "Power Contactor 32A", "3-Pole Coil 230VAC 50/60Hz"),
                    listOf("RACK 1", "3", "Industrial Relays 24VDC", "8-Pin DPDT with LED Indicator"),
                    listOf("RACK 1", "4", "MCB 3-Pole 63A", "10kA C-Curve DIN Rail Mount"),
                    listOf("RACK 1", "5", "SMPS Power Supply", "Input 230VAC / Output 24VDC 10A"),
                    // Rack 2
                    listOf("RACK 2", "1", "Solenoid Valve 5/2 Single", "1/4\" Port 24VDC with Manual Override"),
                    listOf("RACK 2", "2", "FRL Air Filter Regulator", "1/2\" Port with 0-10 Bar Pressure Gauge"),
                    listOf("RACK 2", "3", "PU Tube 8mm x 5.5mm Blue", "Polyurethane 100m Roll 10 Bar"),
                    listOf("RACK 2", "4", "Pneumatic Cylinder 50x100", "ISO Standard Double Acting Magnetic"),
                    // Rack 3
                    listOf("RACK 3", "1", "Hex Head Bolt M10x50", "High Tensile Grade 8.8 Zinc Plated"),
                    listOf("RACK 3", "2", "Deep Groove Ball Bearing 6205", "2RS Rubber Sealed Premium Steel"),
                    listOf("RACK 3", "3", "V-Belt Classical Section", "Size B-54 Heat & Oil Resistant"),
                    // Rack 4
                    listOf("RACK 4", "1", "Digital Multimeter Fluke 115", "True-RMS AC/DC 600V Calibrated"),
                    listOf("RACK 4", "2", "Digital Clamp Meter 400A", "AC/DC Current & Frequency Test")
                )
            }
            "PEEKAY_RACK" -> {
                initialRemarks = "ACME FOUNDRY WORKS (P) LTD - SAMPLE CITY | Responsible: RAVI - MAINTENANCE DEPT"
                // Same layout as the rack preset above: rack label, position restarting per rack,
                // document name, then a status note.
                listOf(
                    // Rack -01
                    listOf("RACK -01", "1", "HMC FANUC MANUAL (B-64304EN-2/02)", "Verified"),
                    listOf("RACK -01", "2", "HMC FANUC MANUAL (B-64304EN-1/01)", "Verified"),
                    listOf("RACK -01", "3", "HMC FANUC MANUAL (B-64304EN/01)", "Verified"),
                    listOf("RACK -01", "4", "VTL FANUC MANUAL (B-64484EN/01)", "Verified"),
                    listOf("RACK -01", "5", "VTL FANUC MANUAL (B-64493EN-1/01)", "Verified"),
                    listOf("RACK -01", "6", "MACHINE LADDER DIAGRAM (HMC-BM-1250T)", "Available"),
                    listOf("RACK -01", "7", "MACHINE ELECTRICAL CIRCUIT DIAGRAM (HMC)", "Available"),
                    listOf("RACK -01", "8", "MACHINE ELECTRICAL CIRCUIT DIAGRAM (VTL)", "Available"),
                    // Rack -02
                    listOf("RACK -02", "1", "INDUSTRIAL COMPONENT CATALOGUES & BROCHURES", "Maintained"),
                    listOf("RACK -02", "2", "HYDRAULIC POWER PACK OPERATION MANUAL", "Maintained"),
                    listOf("RACK -02", "3", "LUBRICATION SYSTEM MAINTENANCE GUIDE", "Maintained"),
                    // Rack -03
                    listOf("RACK -03", "1", "INDUSTRIAL STICKER PRINTER MACHINE MANUAL", "Maintenance Dept"),
                    listOf("RACK -03", "2", "TPM MAINTENANCE LAPTOP & RECOVERY DISKS", "Custodian: Ravi")
                )
            }
            "WORKBENCH_PKMNT01" -> {
                initialRemarks = "DOC Ref : PKMNT01 Rev:00 Dt 25/10/2024"
                // The first cell is a running number that restarts at 1 partway through. The
                // trailing rows carry only that number and leave the other three cells blank.
                listOf(
                    listOf("1", "HAMMER", "", ""),
                    listOf("2", "PIPE WRENCH", "", ""),
                    listOf("3", "ALL FILE", "", ""),
                    listOf("4", "ALUMINUM ROD", "", ""),
                    listOf("5", "LEVER PIPES", "", ""),
                    listOf("6", "HEAVY DUTY SCREW DRIVERS", "", ""),
                    listOf("7", "LENGTH CHISEL", "", ""),
                    listOf("8", "SHEET CUTTER", "", ""),
                    listOf("9", "PULLER", "", ""),
                    listOf("10", "C-CLAMP", "", ""),
                    listOf("1", "TECHNICIAN TOOL BOX -01", "", ""),
                    listOf("1", "GRIMMPING TOOL HYDRAULIC", "", ""),
                    listOf("1", "SPECIAL TOOL", "", ""),
                    listOf("1", "ALL TYPE V-BELT BULLY", "", ""),
                    listOf("1", "CRANE BRAKE SET", "", ""),
                    listOf("2", "CRANE LIMIT SWITCH", "", ""),
                    listOf("1", "TECHNICIAN TOOL BOX -02", "", ""),
                    listOf("2", "", "", ""),
                    listOf("3", "", "", ""),
                    listOf("4", "", "", ""),
                    listOf("5", "", "", ""),
                    listOf("6", "", "", ""),
                    listOf("7", "", "", ""),
                    listOf("8", "", "", ""),
                    listOf("9", "", "", ""),
                    listOf("10", "", "", ""),
                    listOf("11", "", "", ""),
                    listOf("12", "", "", ""),
                    listOf("13", "", "", ""),
                    listOf("14", "", "", "")
                )
            }
            "MOTOR_INFO" -> {
                initialRemarks = "ALMONARD 15kW/20HP Blower Motor Technical Datasheet | Verified By: Electrical Eng"
                // Each row is parameter, value, unit, then a note, always four cells.
                listOf(
                    // Row 1: Motor Identity
                    listOf("Motor Identity - Make / Type", "ALMONARD Induction Motor", "Make", "Sl No: 58820 | No: 12051"),
                    // Row 2: Motor Application / Purpose
                    listOf("Motor Application / Purpose", "MAIN BLOWER DRIVE", "Application", "Continuous Duty"),
                    // Row 3: Power Rating (KW / HP)
                    listOf("Power Rating (KW / HP)", "15 KW / 20 HP", "kW / HP", "415 V ± 10%"),
                    // Row 4: Rated Speed (RPM)
                    listOf("Rated Speed (RPM)", "1440 RPM", "RPM", "4-Pole 50Hz"),
                    // Row 5: Current - No Load
                    listOf("Current - No Load", "8.5 A", "Amperes", "Phase Balanced"),
                    // Row 6: Current - Full Load
                    listOf("Current - Full Load", "28.0 A", "Amperes", "Nominal Rated"),
                    // Row 7: Winding Resistance
                    listOf("Winding Resistance R / Y / B", "1.2 Ω / 1.2 Ω / 1.2 Ω", "Ohms", "Balanced"),
                    // Row 8: Insulation Resistance
                    listOf("Insulation Resistance R&E/Y&E/B&E", ">50 MΩ / >50 MΩ / >50 MΩ", "MegaOhms", "Healthy (>2 MΩ std)"),
                    // Row 9: Mechanical Frame & Shaft Dia
                    listOf("Mechanical Frame & Shaft Dia", "Frame 160L / Shaft 42mm", "mm", "Standard Keyway"),
                    // Row 10: Lubricating Mode & Grease
                    listOf("Lubricating Mode & Grease", "Lithium EP2 Grease", "Grade", "Regreased periodic"),
                    // Row 11: Bearings DE / NDE
                    listOf("Bearings DE / NDE", "6309 2Z (DE) / 6209 2Z (NDE)", "Bearings", "Shielded Deep Groove"),
                    // Row 12: Cooling Fan & Terminal Box
                    listOf("Cooling Fan & Terminal Box", "Nylon 6 Fan / Cast Iron Box", "Hardware", "IP55 Sealed"),
                    // Row 13: Verification Status & Sign
                    listOf("Verification Status & Sign", "RUNNING NORMAL", "Log", "Verified By: Elec Eng - OK")
                )
            }
            "LETTERHEAD_CERT" -> {
                initialRemarks = "ACME FOUNDRY WORKS (P) LIMITED - SAMPLE NAGAR, SAMPLE CITY | Ref: AFW/CERT/EMPL/2026/51"
                // These rows hold two cells, a field label and its value, unlike the four-cell
                // rows of every other preset.
                listOf(
                    listOf("Company Name", "ACME FOUNDRY WORKS (P) LIMITED"),
                    listOf("Location / Address", "Sample Nagar, Sample City - 000000, Kerala, India"),
                    listOf("Document Ref Code", "AFW/CERT/EMPL/2026/51"),
                    listOf("Issue Date", "August 28, 2026"),
                    listOf("Document Title", "TO WHOM SO EVER IT MAY CONCERN"),
                    listOf("Employee / Candidate Name", "Mr. Alex Doe"),
                    listOf("Designation & Department", "Junior Engineer - Maintenance Department"),
                    listOf("Tenure of Service", "15th January 2023 to 20th August 2026"),
                    listOf("Conduct & Character", "Exemplary and Conduct Found Commendable"),
                    listOf("Authorized Signatory", "Jordan Roe - AGM (Human Resources)")
                )
            }
            else -> listOf(
                listOf("1", "Sample Item A", "ITM-001", "In Stock"),
                listOf("2", "Sample Item B", "ITM-002", "Checked"),
                listOf("3", "Sample Item C", "ITM-003", "Pending")
            )
        }

        val username = activity.appPreferences.getUsername()
        // A blank or whitespace-only username is recorded as "admin" in createdBy.
        val currentAuthor = username.ifBlank { "admin" }
        // columns and rows are stored as JSON text, so anything reading them back must decode the
        // same nested list-of-strings shapes. location is saved as area and category as
        // revisionCode.
        val newIndex = IndexEntity(
            title = title,
            type = preset,
            columns = activity.gson.toJson(columns),
            rows = activity.gson.toJson(sampleRows),
            createdBy = currentAuthor,
            area = location,
            revisionCode = category,
            remarks = initialRemarks
        )
        val dao = activity.appDatabase.indexDao()
        val newIndexId = dao.insertIndex(newIndex)
        // Sync is notified only after the insert has returned, so the new record already exists
        // when it is told of the change.
        SyncManager.getInstance(activity).notifyDataChanged()

        // Directly launch IndexEditorActivity for the newly created index
        val intent = Intent(activity, IndexEditorActivity::class.java)
        // The id returned by the insert is the only way the editor finds this record. The editor
        // must read the same "INDEX_ID" key.
        intent.putExtra("INDEX_ID", newIndexId)
        activity.startActivity(intent)
    }
}
