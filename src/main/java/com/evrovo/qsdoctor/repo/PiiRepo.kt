/*
 * Declares an injectable repository with no members and no constructor arguments.
 */
package com.evrovo.qsdoctor.repo

import javax.inject.Inject

class PiiRepo @Inject constructor()
