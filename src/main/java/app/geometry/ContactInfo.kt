/*
 * Holds five untyped lists of contact details; toString labels them in snake_case.
 */
package app.geometry

data class ContactInfo(var personName:List<*>, var cellPhone:List<*>, var phoneNum:List<*>, var eMail:List<*>, var address:List<*>){

    override fun toString(): String {
        return "ContactInfo(person_name=${personName}, cell_phone=${cellPhone}, phone_num=${phoneNum}, e_mail=${eMail}, address=${address})"
    }
}
