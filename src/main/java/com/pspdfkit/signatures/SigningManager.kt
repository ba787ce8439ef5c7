package com.pspdfkit.signatures

import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate

/**
 * Returns a list of all [X509Certificate] from a certificate chain inside [KeyStore.PrivateKeyEntry].
 * If no certificate chain exists, a list containing only the main [X509Certificate] is returned.
 *
 * Throws [CertificateEncodingException] if any of the certificates is not a [X509Certificate].
 */
fun KeyStore.PrivateKeyEntry.getX509Certificates(): List<X509Certificate> {
    // A null chain falls back to a one-element array holding the entry's own certificate.
    val certificates: Array<Certificate> = certificateChain ?: arrayOf(certificate)
    return certificates.map {
        // Any non-X.509 entry aborts the whole conversion, so no partial list is ever returned.
        when (it) {
            is X509Certificate -> it
            else -> throw CertificateEncodingException("The certificate inside the private key must be a X.509 certificate.")
        }
    }.toList()
}
